package com.galrovio.canboss.view.inventory.adapter

/**
 * These keys are compared as strings, so each must stay distinct.
 */
const val ALL_SELECT = "ALL_SELECT"

const val CANCEL_DEL = "CANCEL_DEL"

const val CONFIRM_DEL = "CONFIRM_DEL"
