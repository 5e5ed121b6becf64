package core.base.common.ui;

import app.ui.ClipboardUtils;

/**
 * Where an invite reaches a new install: the invite page puts "inviteCode:<digits>" on the
 * clipboard before the app is installed; Home reads it back once and submits the code.
 */
public class InviteCodeStore {

    public static final String PREFIX = "inviteCode:";

    /**
     * The clipboard text when it holds an invite ("inviteCode:123"), else "".
     */
    public static String getInviteCode() {
        String text = ClipboardUtils.getText().trim();
        return text.startsWith(PREFIX) ? text : "";
    }
}
