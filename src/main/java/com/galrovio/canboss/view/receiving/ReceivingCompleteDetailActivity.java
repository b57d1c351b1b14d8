package com.galrovio.canboss.view.receiving;

/**
 * The receipt just completed (extra "receiptId"), shown as a received bill: its lines, the people,
 * the delivery person while it awaits examination, and returns of its lines.
 */
public class ReceivingCompleteDetailActivity extends ReceivedDetailActivity {
}
