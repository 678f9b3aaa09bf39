/*
 * Shows a single user's name and large avatar under a toolbar with an up arrow. newInstance stores
 * the User as a parcelable argument, and onCreate reads it back. onCreateView inflates the layout
 * and binds the view fields through ButterKnife. onViewCreated then fills those views and logs an
 * analytics screen-open event. onDestroyView unbinds the views and clears unbinder. The remaining
 * lifecycle overrides only log.
 */
package code.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.model.vkObjects.impl.User;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.tools.ToolsImage;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class BannedUserFragment extends Fragment
{
	private static final String EXTRA_USER = "EXTRA_USER";
	/**
	 * The same layout resource that onCreateView inflates.
	 */
	public static final  int    LAYOUT     = R.layout.fragment_banned_user;
	public static final  String TAG        = "BannedUserFragment";

	/**
	 * These view fields are set by ButterKnife in onCreateView and cleared again in onDestroyView.
	 */
	@BindView(R.id.iv_avatar) protected ImageView ivAvatar;
	@BindView(R.id.toolbar) protected   Toolbar   toolbar;

	@BindView(R.id.tv_full_name) protected TextView tvFullName;
	@BindView(R.id.tv_toolbar) protected   TextView tvToolbar;

	private Unbinder unbinder;
	private User     user;

	public BannedUserFragment()
	{
		Tools.log(TAG, "BannedUserFragment()");
	}

	private boolean canUseFragment()
	{
		// True only between onCreateView, which sets unbinder, and onDestroyView, which clears it.
		return unbinder != null;
	}

	private void initUI()
	{
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		// The getSupportActionBar check guards the up-arrow call against a missing action bar.
		if(((AppCompatActivity) getActivity()).getSupportActionBar() != null) {((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);}
		// Lets this fragment take part in the options menu, so it can receive the up item.
		setHasOptionsMenu(true);
		// Without a user argument, the toolbar, name and avatar views stay unfilled.
		if(user != null)
		{
			tvToolbar.setText(user.getFullName());
			tvFullName.setText(user.getFullName());
			DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade();
			// Center-crops the avatar, skips the memory cache and loads at high priority. The
			// image fades in with a cross-fade.
			RequestOptions glideOptionsMain = new RequestOptions()
					.centerCrop()
					.skipMemoryCache(true)
					.priority(com.bumptech.glide.Priority.HIGH);
			ToolsImage.loadImage(getContext(), user.getAvatarBigURL(), ivAvatar, null, glideOptionsMain, transitionOptions, null);
		}
	}

	public static BannedUserFragment newInstance(User user)
	{
		Tools.log(TAG, "newInstance()");
		BannedUserFragment fragment = new BannedUserFragment();
		Bundle args = new Bundle();
		// Storing the user in the arguments means it survives fragment recreation, and onCreate
		// reads it back from there.
		args.putParcelable(EXTRA_USER, user);
		fragment.setArguments(args);
		return fragment;
	}

	private void sendAnalytics()
	{
		try
		{
			// Any failure is swallowed, including one caused by getActivity returning null, so
			// analytics never interrupts view setup.
			Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.BANNED_USERS, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.BANNED_USERS, -1L);
		}
		catch(Throwable ignore)
		{
		}
	}

	public FragmentTransaction getTransaction()
	{
		// Uses the activity's fragment manager rather than this fragment's child manager. It
		// throws when the fragment is detached and getActivity returns null.
		return getActivity().getSupportFragmentManager().beginTransaction();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		Tools.log(TAG, "onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Context context)
	{
		Tools.log(BannedUserFragment.TAG, "onAttach()");
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Tools.log(BannedUserFragment.TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		// The user stays null when the fragment was created without arguments.
		if(getArguments() != null) {user = getArguments().getParcelable(EXTRA_USER);}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Tools.log(TAG, "onCreateView()");
		View view = inflater.inflate(R.layout.fragment_banned_user, container, false);
		// A non-null unbinder marks the views as bound for canUseFragment.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroy()
	{
		Tools.log(TAG, "onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		Tools.log(TAG, "onDestroyView()");
		super.onDestroyView();
		// unbind clears the bound view fields. Setting unbinder to null afterwards is what makes
		// canUseFragment return false.
		unbinder.unbind();
		unbinder = null;
	}

	@Override
	public void onDetach()
	{
		Tools.log(TAG, "onDetach()");
		super.onDetach();
	}

	@Override
	public void onPause()
	{
		Tools.log(TAG, "onPause()");
		super.onPause();
	}

	@Override
	public void onResume()
	{
		Tools.log(TAG, "onResume()");
		super.onResume();
	}

	@Override
	public void onStart()
	{
		Tools.log(TAG, "onStart()");
		super.onStart();
	}

	@Override
	public void onStop()
	{
		Tools.log(TAG, "onStop()");
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		Tools.log(TAG, "onViewCreated()");
		super.onViewCreated(view, savedInstanceState);
		// Must run after onCreateView has bound the views, because initUI writes to the toolbar,
		// the text views and the avatar.
		initUI();
		sendAnalytics();
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState)
	{
		Tools.log(TAG, "onViewStateRestored()");
		super.onViewStateRestored(savedInstanceState);
	}
}
