package com.devlomi.fireapp.placespicker;

import com.devlomi.fireapp.activities.BaseActivity;

// A screen of the larger program, started for a result; no feature here.
public class PlacesPickerActivity extends BaseActivity {
}
