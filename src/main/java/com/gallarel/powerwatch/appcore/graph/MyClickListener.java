/*
 * Click listener that CustomItemLayout recognises and calls with the clicked item's date instead
 * of onClick.
 */
package com.gallarel.powerwatch.appcore.graph;

import android.view.View;

public interface MyClickListener extends View.OnClickListener {

    void onItemClick(String date);

}
