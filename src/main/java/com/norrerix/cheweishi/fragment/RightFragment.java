/*
 * A fragment whose view is only the inflated right layout.
 */
package com.norrerix.cheweishi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrerix.cheweishi.R;

/**
 * 首页右侧侧边栏，放在right_frame中。
 */
public class RightFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's XML layout parameters are not resolved
		// against the container.
		return inflater.inflate(R.layout.right, null);
	}
}
