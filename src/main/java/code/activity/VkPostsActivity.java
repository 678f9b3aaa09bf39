/*
 * Declares a deprecated activity holding only a layout constant.
 */
package code.activity;

import androidx.appcompat.app.AppCompatActivity;

import code.R;

@Deprecated
public class VkPostsActivity extends AppCompatActivity {

    private static final int LAYOUT = R.layout.activity_vk_posts;
}
