package com.devlomi.fireapp.placespicker;

import com.devlomi.fireapp.activities.BaseActivity;

// A screen of the larger program that the status viewer starts for a result; it has no feature here.
public class PlacesPickerActivity extends BaseActivity {
}
