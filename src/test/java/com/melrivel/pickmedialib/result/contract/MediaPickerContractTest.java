/*
 * Tests MediaPickerContract for pictures with a minimum of 2, a maximum of 3 and request code 7.
 * It covers the request it builds and how it parses three results: four picked files, a single
 * file, and a cancelled result.
 */
package com.melrivel.pickmedialib.result.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.melrivel.pickmedialib.data.MediaPickerResult;
import com.melrivel.pickmedialib.entity.MediaPickerParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import velsatec.oalga.pic.TestPictures;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerContractTest {
    @Test
    public void keepsAtMostMaxNeedsAtLeastMinAndReturnsTheRequestCode() throws Exception {
        MediaPickerContract contract = new MediaPickerContract();
        Intent request = contract.createIntent(RuntimeEnvironment.getApplication(),
                new MediaPickerParameter().picture().minCount(2).maxCount(3).requestCode(7));
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertEquals("image/*", request.getType());

        // Writes four real 4x4 PNG files, c1 to c4, and carries their Uris in a ClipData as a
        // multiple pick would; the label is empty.
        ClipData clip = ClipData.newRawUri("", TestPictures.png("c1", 4, 4, 0xFF000000));
        for (int i = 2; i <= 4; i++) {
            clip.addItem(new ClipData.Item(TestPictures.png("c" + i, 4, 4, 0xFF000000)));
        }
        Intent four = new Intent();
        four.setClipData(clip);
        MediaPickerResult result = contract.parseResult(Activity.RESULT_OK, four);
        assertTrue(result.isSuccess());
        // Four picks against a maximum of 3 are cut down to 3, not refused, and the request code
        // set on the parameter comes back in the result.
        assertEquals(3, result.getResultData().size());
        assertEquals(7, result.getRequestCode());

        // A single pick given only through setData is below the minimum of 2 and fails.
        Intent one = new Intent().setData(TestPictures.png("c1", 4, 4, 0xFF000000));
        assertFalse(contract.parseResult(Activity.RESULT_OK, one).isSuccess());
        // A cancelled result fails even though it carries four items.
        assertFalse(contract.parseResult(Activity.RESULT_CANCELED, four).isSuccess());
    }
}
