/*
 * Checks that a dialog made by createDialog shows at full width and cannot be cancelled. It also
 * checks that its root layout gets the given bitmap as background only once the window gains
 * focus.
 */
package com.mirorix.h5pluseproject.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.xzcry.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {
    @Test
    public void fullWindowDialogThatIsNotCancelableTakesTheBitmapAsBackgroundOnFocus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Any small bitmap will do, because the test only needs the same object back.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        CustomDialog dialog = CustomDialog.createDialog(activity, bitmap);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertNull(dialog.findViewById(R.id.ll_sjh5_dialog).getBackground());

        // Gaining focus is what sets the background; assertSame proves that the drawable wraps
        // this bitmap object itself.
        dialog.onWindowFocusChanged(true);
        assertSame(bitmap, ((BitmapDrawable) dialog.findViewById(R.id.ll_sjh5_dialog).getBackground()).getBitmap());
    }
}
