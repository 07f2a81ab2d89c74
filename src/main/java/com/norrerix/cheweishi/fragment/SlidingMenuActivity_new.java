/*
 * Hosts a bottom tab bar in which four frame-layout tabs and a toggle image each select one of
 * five page fragments, all sharing one content container. Each switch runs a single transaction:
 * clearSelection resets every tab highlight, hideFragments hides every page created so far, and
 * the chosen page is then added on its first use or shown. The page fields are the shared state,
 * and whether a page field is null decides between add and show. onCreateView selects every index
 * once, so all five pages exist before updateMain1Fragment forwards a refresh to them.
 */
package com.norrerix.cheweishi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrerix.cheweishi.R;
import com.norrerix.cheweishi.util.LogUtil;

public class SlidingMenuActivity_new extends Fragment implements View.OnClickListener, Main1Fragment.MyListener {

	private View view;

	private static final String TAG = SlidingMenuActivity_new.class.getSimpleName();
	/**
	 * Each page field stays null until its index is first selected, and it is never reset
	 * afterwards.
	 */
	private Main1Fragment page1;
	private com.norrerix.cheweishi.Main2Fragment page2;
	private Main3Fragment page3;
	private Main4Fragment page4;
	private Main5Fragment page5;
	/**
	 * These four tabs map to indices 0 to 3; each tab and its matching image are marked selected
	 * together, so the layout can style both.
	 */
	private FrameLayout fl_friendfeed, fl_myfeed, fl_home, fl_more;
	private ImageView iv_friendfeed, iv_myfeed, iv_home, iv_more;
	/**
	 * The toggle acts as a fifth tab (index 4); it is highlighted by swapping its drawable, not by
	 * its selected state.
	 */
	private ImageView iv_toggle;
	private TextView iv_plus;

	Button mLeft;
	Button mRight;
	/**
	 * Pages go through the activity's fragment manager, so the tags page1 to page5 are registered
	 * there rather than in a child manager.
	 */
	private FragmentManager fragmentManager;

	private Main1Fragment fragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.getInstance().info(TAG, "--oncreate");
		// With a null parent the root's layout attributes are not applied against any container.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.main, null);
		// The views must be bound, and the manager assigned on the next line, before any
		// setTabSelection call, because clearSelection and the transaction both use them.
		setupView();
		fragmentManager = getActivity().getSupportFragmentManager();
		// create every page up front, ending with the first one shown
		setTabSelection(4);
		setTabSelection(3);
		setTabSelection(2);
		setTabSelection(1);
		// Trace of the five calls: index 4 adds page5; index 3 hides page5 and adds page4; and so
		// on, until index 0 hides pages 2 to 5 and adds page1. The friend-feed tab ends up
		// selected.
		setTabSelection(0);
		return view;
	}

	/**
	 * Binds the views from the freshly inflated layout and routes clicks on the four tabs and the
	 * toggle to onClick. The plus view is only looked up here; no listener is set on it.
	 */
	private void setupView() {
		fl_friendfeed = (FrameLayout) view.findViewById(R.id.layout_friendfeed);
		fl_myfeed = (FrameLayout) view.findViewById(R.id.layout_myfeed);
		fl_home = (FrameLayout) view.findViewById(R.id.layout_home);
		fl_more = (FrameLayout) view.findViewById(R.id.layout_more);

		iv_friendfeed = (ImageView) view.findViewById(R.id.image_friendfeed);
		iv_myfeed = (ImageView) view.findViewById(R.id.image_myfeed);
		iv_home = (ImageView) view.findViewById(R.id.image_home);
		iv_more = (ImageView) view.findViewById(R.id.image_more);

		fl_friendfeed.setOnClickListener(this);
		fl_myfeed.setOnClickListener(this);
		fl_home.setOnClickListener(this);
		fl_more.setOnClickListener(this);

		iv_toggle = (ImageView) view.findViewById(R.id.toggle_btn);
		iv_toggle.setOnClickListener(this);

		iv_plus = (TextView) view.findViewById(R.id.plus_btn);
	}

	@Override
	public void onClick(View v) {
		// Maps the clicked view's id to a tab index; the toggle maps to 4, and any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.layout_friendfeed:
			setTabSelection(0);
			break;
		case R.id.layout_myfeed:
			setTabSelection(1);
			break;
		case R.id.layout_home:
			setTabSelection(2);
			break;
		case R.id.layout_more:
			setTabSelection(3);
			break;
		case R.id.toggle_btn:
			setTabSelection(4);
			break;
		default:
			break;
		}
	}

	/**
	 * Clearing and hiding run before the chosen page is revealed, in one transaction, so at most
	 * one page stays visible. An index outside 0 to 4 leaves every page hidden and no tab
	 * highlighted.
	 */
	private void setTabSelection(int index) {
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			fl_friendfeed.setSelected(true);
			iv_friendfeed.setSelected(true);
			// A newly added fragment is already visible, so no show call is needed on this path.
			if (page1 == null) {
				page1 = new Main1Fragment();
				LogUtil.getInstance().info(TAG, "--page1 创建");
				transaction.add(R.id.frame_content11, page1, "page1");
			} else {
				transaction.show(page1);
			}
			break;
		case 1:
			fl_myfeed.setSelected(true);
			iv_myfeed.setSelected(true);
			if (page2 == null) {
				page2 = new com.norrerix.cheweishi.Main2Fragment();
				LogUtil.getInstance().info(TAG, "--page2 创建");
				transaction.add(R.id.frame_content11, page2, "page2");
			} else {
				transaction.show(page2);
			}
			break;
		case 2:
			fl_home.setSelected(true);
			iv_home.setSelected(true);
			if (page3 == null) {
				page3 = new Main3Fragment();
				LogUtil.getInstance().info(TAG, "--page3 创建");
				transaction.add(R.id.frame_content11, page3, "page3");
			} else {
				transaction.show(page3);
			}
			break;
		case 3:
			fl_more.setSelected(true);
			iv_more.setSelected(true);
			if (page4 == null) {
				page4 = new Main4Fragment();
				LogUtil.getInstance().info(TAG, "--page4 创建");
				transaction.add(R.id.frame_content11, page4, "page4");
			} else {
				transaction.show(page4);
			}
			break;
		case 4:
			iv_toggle.setImageResource(R.drawable.qz_bg_skin_toolbar_btn_pressed_new);
			if (page5 == null) {
				page5 = new Main5Fragment();
				LogUtil.getInstance().info(TAG, "--page5 创建");
				transaction.add(R.id.frame_content11, page5, "page5");
			} else {
				transaction.show(page5);
			}
			break;
		}
		// Commit only schedules the transaction, and the manager runs it later on the main thread.
		transaction.commit();
	}

	/**
	 * Resets all four tab pairs and restores the toggle's normal drawable, so that only the tab
	 * chosen afterwards appears selected.
	 */
	private void clearSelection() {
		fl_friendfeed.setSelected(false);
		iv_friendfeed.setSelected(false);
		fl_myfeed.setSelected(false);
		iv_myfeed.setSelected(false);
		fl_home.setSelected(false);
		iv_home.setSelected(false);
		fl_more.setSelected(false);
		iv_more.setSelected(false);
		iv_toggle.setImageResource(R.drawable.qz_bg_toolbar_btn_normal_new);
	}

	/**
	 * Pages never created are skipped, so the very first call hides nothing.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (page1 != null) {
			transaction.hide(page1);
		}
		if (page2 != null) {
			transaction.hide(page2);
		}
		if (page3 != null) {
			transaction.hide(page3);
		}
		if (page4 != null) {
			transaction.hide(page4);
		}
		if (page5 != null) {
			transaction.hide(page5);
		}
	}

	/**
	 * 点击了Plus btn
	 */
	private void clickPlusBtn() {
	}

	/**
	 * 返回btn原始位置
	 */
	private void restorePlusBtn() {
	}

	/**
	 * Implements Main1Fragment.MyListener; here it does nothing.
	 */
	@Override
	public void show() {
	}

	/**
	 * Calls updateUI on pages 1, 2, 5 and 4 in that order; each of them must be non-null, which
	 * holds once onCreateView has run.
	 */
	public void updateMain1Fragment() {
		page1.updateUI();
		page2.updateUI();
		page5.updateUI();
		page4.updateUI();
	}

}
