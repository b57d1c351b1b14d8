package com.galrovio.canboss.model.bean;

/**
 * The answer to a password change. The screen only checks that the change succeeded.
 */
public class MoreModifyPwdBean {
}
