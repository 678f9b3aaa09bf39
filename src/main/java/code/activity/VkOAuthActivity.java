/*
 * Signs the user in through an OAuth authorize page in a WebView and returns the resulting token
 * string to the caller as an activity result. initUI clears cached data and cookies, sets a
 * cancelled result first, then loads the authorize address with a token response type.
 * VkWebViewClient watches each page start. When the redirect address appears, it pulls the
 * fragment after '#', appends scope and https_required, sets RESULT_OK with that string, and
 * finishes. Every result carries the needRepeatLogic and numberLogic values read from the starting
 * intent.
 */
package code.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import code.GuestsVkApp;
import code.R;
import code.activity.base.BaseActivity;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.tools.ToolsString;

import java.net.URLEncoder;

public class VkOAuthActivity
        extends BaseActivity
{
    public static final String EXTRA_ACCESS_TOKEN = "EXTRA_ACCESS_TOKEN";
    public static final String EXTRA_NEED_REPEAT_LOGIC = "EXTRA_NEED_REPEAT_LOGIC";
    public static final String EXTRA_NUMBER_LOGIC = "EXTRA_NUMBER_LOGIC";
    private static final int LAYOUT = R.layout.activity_vk_login;
    /**
     * Page the authorize flow redirects to. onPageStarted matches it by prefix, so it must equal
     * the redirect_uri sent in the request.
     */
    public static String REDIRECT_URL = "https://oauth.vk.com/blank.html";
    public static final String TAG = "VkOAuthActivity";
    private Intent intent;
    @BindView(2131296675)
    protected ProgressBar progressBar;
    private boolean needRepeatLogic = false;
    private int numberLogic = 0;
    @BindView(2131296682)
    protected WebView webView;
    
    /**
     * Built once and cached, so the early cancelled result and the later OK result share one
     * intent carrying the same extras.
     */
    private Intent getResultIntent()
    {
        if (this.intent == null) {
            this.intent = new Intent().putExtra("EXTRA_NEED_REPEAT_LOGIC", this.needRepeatLogic).putExtra("EXTRA_NUMBER_LOGIC", this.numberLogic);
        }
        return this.intent;
    }
    
    public static String getSettings()
    {
        return Integer.toString(136262878);
    }
    
    /**
     * Accepts an Object source, which Tools.startActivityForResult receives as is, and passes the
     * two logic values through as extras for the result.
     */
    public static void open(Object source, boolean needRepeatLogic, int numberLogic, int requestCode)
    {
        Tools.log(TAG, "open()");
        Tools.startActivityForResult(source, new Intent(GuestsVkApp.getContext(), VkOAuthActivity.class).putExtra("EXTRA_NEED_REPEAT_LOGIC", needRepeatLogic).putExtra("EXTRA_NUMBER_LOGIC", numberLogic), requestCode);
    }
    
    private void showLoading(boolean show)
    {
        try
        {
            ProgressBar progressBar = this.progressBar;
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the bar keeps its layout space while
            // hidden.
            progressBar.setVisibility(show ? 0 : 4);
        }
        catch (Throwable e)
        {
            Tools.logCrash(TAG, "ERROR!!! showLoading()", e);
        }
    }
    
    protected int getLayout()
    {
        return R.layout.activity_vk_login;
    }
    
    protected String getTAG()
    {
        return TAG;
    }
    
    protected void initUI(Bundle bundle)
    {
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.clearCache(true);
        this.webView.setWebViewClient(new VkWebViewClient());
        CookieSyncManager.createInstance(this);
        // Clearing the cache and all cookies makes the authorize page start without any stored
        // login session.
        CookieManager.getInstance().removeAllCookie();
        // Sets a cancelled result (0) up front, so leaving by back or by an error redirect still
        // returns the logic extras.
        setResult(0, getResultIntent());
        // Builds the request from the app id resource, the readable scope list and the URL-encoded
        // redirect address. response_type=token returns the token in the redirect fragment rather
        // than through a code exchange.
        String url = "https://oauth.vk.com/authorize?client_id=" + getResources().getInteger(R.integer.com_vk_sdk_AppId) + "&display=mobile&scope=" + ToolsString.getReadableVkScopeFormat() + "&redirect_uri=" + URLEncoder.encode(REDIRECT_URL) + "&v=5.74&response_type=token";
        this.webView.loadUrl(url);
    }
    
    protected void readBundle(Bundle bundle)
    {
        // Missing extras default to false and 0.
        this.needRepeatLogic = bundle.getBoolean("EXTRA_NEED_REPEAT_LOGIC");
        this.numberLogic = bundle.getInt("EXTRA_NUMBER_LOGIC");
    }
    
    protected void sendAnalytics()
    {
        String screenName = Analytics.ScreenName.VK_OAUTH;
        Tools.trackEvent(getApplication(), this, screenName, Analytics.Category.SCREEN, Analytics.Action.OPEN, screenName, -1L);
    }
    
    class VkWebViewClient
            extends WebViewClient
    {
        VkWebViewClient() {}
        
        /**
         * The progress bar is hidden here and in onReceivedError, but nothing in this class shows
         * it again.
         */
        public void onPageFinished(WebView view, String url)
        {
            VkOAuthActivity.this.showLoading(false);
            super.onPageFinished(view, url);
        }
        
        /**
         * Checks every page start, so the redirect is caught before its blank page renders.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            if (url == null) {
                return;
            }
            try
            {
                if (!url.startsWith(VkOAuthActivity.REDIRECT_URL)) {
                    return;
                }
                // An error redirect skips the token step but still finishes, leaving the cancelled
                // result set earlier.
                if (!url.contains("error="))
                {
                    // The token parameters arrive in the URL fragment after '#'
                    String[] parts = url.split("#");
                    StringBuilder token = new StringBuilder();
                    // Example: a redirect ending in #access_token=abc&user_id=1 becomes
                    // access_token=abc&user_id=1&scope=...&https_required=1. Without a '#', no
                    // token is set.
                    if ((parts != null) && (parts.length > 1)) {
                        token.append(parts[1]).append("&scope=").append(ToolsString.getReadableVkScopeFormat()).append("&https_required=1");
                        VkOAuthActivity.this.setResult(-1, VkOAuthActivity.this.getResultIntent().putExtra("EXTRA_ACCESS_TOKEN", token.toString()));
                    }
                }
                // Any redirect-page hit ends the activity, whether or not a token was found.
                VkOAuthActivity.this.finish();
            }
            catch (Throwable e)
            {
                Tools.logCrash(VkOAuthActivity.TAG, "ERROR!!! onPageStarted()", e);
            }
        }
        
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            VkOAuthActivity.this.showLoading(false);
            super.onReceivedError(view, request, error);
        }
    }
}
