/*
 * Static helpers for a short toast, a connectivity check, and switching between two sets of tab
 * views kept on the application object.
 */
package com.norrerix.cheweishi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toast;

import com.norrerix.cheweishi.TbitApplication;

public class TbitUtil {
	public static void showToast(Context context,String text){
    	Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
	
	public static Boolean CheckNetwork(Context context)
	{
	    boolean flag = false;
	    ConnectivityManager cwjManager = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    // With no active network this returns false instead of calling `isAvailable()`.
	    if (cwjManager.getActiveNetworkInfo() != null){
	        flag = cwjManager.getActiveNetworkInfo().isAvailable();
	    }
	    return flag;
	    
	}
	
	public static void changeTab(int tab,Context context){
		// The context must be the `TbitApplication` instance itself; any other context fails this
		// cast. Tab 1 shows map, control and history and hides first and setting. Tab 2 does the
		// reverse, and any other value changes nothing.
		TbitApplication tbit=(TbitApplication)context;
		switch (tab) {
		case 1:
			tbit.mapTab.setVisibility(View.VISIBLE);
			tbit.controlTab.setVisibility(View.VISIBLE);
			tbit.historyTab.setVisibility(View.VISIBLE);
			tbit.firstTab.setVisibility(View.GONE);
			tbit.settingTab.setVisibility(View.GONE);
			break;
		case 2:
			tbit.mapTab.setVisibility(View.GONE);
			tbit.controlTab.setVisibility(View.GONE);
			tbit.historyTab.setVisibility(View.GONE);
			tbit.firstTab.setVisibility(View.VISIBLE);
			tbit.settingTab.setVisibility(View.VISIBLE);
			
			break;

		default:
			break;
		}
	}
}
