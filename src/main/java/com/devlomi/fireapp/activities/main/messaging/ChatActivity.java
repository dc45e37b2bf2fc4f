package com.devlomi.fireapp.activities.main.messaging;

import com.devlomi.fireapp.activities.BaseActivity;

// The chat screen of the larger program; only its limit is used here.
public class ChatActivity extends BaseActivity {
    // In KB.
    public static final int MAX_FILE_SIZE = 102400;
}
