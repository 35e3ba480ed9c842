/*
 * Checks that showControlDialogOrNot, with no control dialog to show, calls onHide alone and does
 * so before returning, since heard is read straight after the call.
 */
package com.xh.common.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlManagerTest {

    @Test
    public void withoutAControlDialogTheCallerMovesOn() {
        List<String> heard = new ArrayList<>();
        ControlManager.getInstance().showControlDialogOrNot(RuntimeEnvironment.getApplication(), new ControlManager.ControlListener() {
            @Override
            public void onHide() {
                heard.add("hide");
            }

            @Override
            public void onSure() {
                heard.add("sure");
            }

            @Override
            public void onExit() {
                heard.add("exit");
            }
        });
        // onSure and onExit must not be called in this case.
        assertEquals(List.of("hide"), heard);
    }
}
