/*
 * Implements both AdapterView selection callbacks with empty bodies, so selecting an item or
 * clearing the selection triggers nothing.
 */
package com.fensabex.fakecall1prank;

import android.view.View;
import android.widget.AdapterView;

public class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
