package com.devlomi.fireapp.activities;

// A screen of the larger program that the status viewer starts for a result; it has no feature here.
public class SelectContactNumbersActivity extends BaseActivity {
}
