package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;

import java.io.IOException;

/**
 * What the purchase presenters share: how a failure reaches a view, and how id lists go to the server.
 */
public final class PurchasePresenters {

    private PurchasePresenters() {
    }

    /** The server's error code, or 0 when the failure is not the server's answer. */
    public static int code(Throwable e) {
        return e instanceof GalroVioException ? ((GalroVioException) e).getCode() : 0;
    }

    /** The server's message, else the shared network or system error text. */
    public static String message(Throwable e) {
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        return CanBossAppContext.getInstance().getString(e instanceof IOException ? R.string.network_error
                : R.string.system_error);
    }

    /** The ids comma-separated, as the purchase endpoints take them ("" for none). */
    public static String ids(long[] ids) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; ids != null && i < ids.length; i++) {
            joined.append(i == 0 ? "" : ",").append(ids[i]);
        }
        return joined.toString();
    }
}
