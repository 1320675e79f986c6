/*
 * An editable dashed picker whose plus and minus steps and unit toggle work on a
 * BiometricsDashedModel. convert asks the model to switch units, redraws the dial, and reports
 * both the new display text and the new unit to the update listener.
 */
package com.gallarel.powerwatch.userprofile.update.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gallarel.powerwatch.appcore.DashedItem;
import com.gallarel.powerwatch.appcore.MetricsConstants;
import com.gallarel.powerwatch.userprofile.update.model.BiometricsDashedModel;

public class BiometricsDashedItem extends DashedItem {

    public BiometricsDashedItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        setEditable(true);
    }

    public BiometricsDashedItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setEditable(true);
    }

    public void increment() {
        // This assumes the model set on the item is a BiometricsDashedModel. It steps by the
        // model's update rate, e.g. value 70 with rate 1 becomes 71.
        setValue(dashedItemModel.getValue() + ((BiometricsDashedModel) dashedItemModel).getUpdateRate());
    }

    public void decrement() {
        setValue(dashedItemModel.getValue() - ((BiometricsDashedModel) dashedItemModel).getUpdateRate());
    }

    public void convert() {
        final MetricsConstants.Unit unit = ((BiometricsDashedModel) dashedItemModel).convertValue();
        updateAngle();
        notifyListener();
        // Unlike notifyListener, this call has no null guard, so a listener must be set before
        // convert is used.
        updateListener.onUnitsChanged(dashedItemModel.getValue(), unit);
    }

    @Override
    public void notifyListener() {
        // With no listener set, value changes are simply not reported.
        if (updateListener != null) {
            updateListener.onUpdate(dashedItemModel.getValueToRepresent());
        }
    }
}
