/*
 * Routes actions to a KeyEvent.Callback target according to mode. Mode 0 treats the target as
 * Cancelable and cancels it on action 5; other modes forward every action to
 * BottomSheetDragHandleView.d. Each branch casts the target, so its real type must match the mode.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class CallbackDispatcher extends ViewActionBase {

    public final int mode;
    public final KeyEvent.Callback target;

    public CallbackDispatcher(KeyEvent.Callback obj, int n) {
        super();
        mode = n;
        target = obj;
    }

    private final void onAttachStub(View view) {
    }

    private final void onDetachStub(View view) {
    }

    @Override
    public final void onViewAttached(View view) {
        switch (mode) {
            // No mode does anything when a view attaches.
            default: {
                break;
            }
        }
    }

    @Override
    public final void dispatchAction(int action, View view) {
        switch (mode) {
            case 0:
                if (action == 5) {
                    ((Cancelable) target).cancel();
                }
                break;
            default:
                BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) target;
                bottomSheetDragHandleView.d(action);
                break;

        }
    }

}
