package com.google.android.gms.tagmanager.impl;

public final class R {
    private R() {
    }

    public static final class string {
        public static int tagmanager_preview_dialog_button = 2131951891;
        public static int tagmanager_preview_dialog_message = 2131951892;
        public static int tagmanager_preview_dialog_title = 2131951893;

        private string() {
        }
    }
}
