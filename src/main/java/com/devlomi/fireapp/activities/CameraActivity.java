package com.devlomi.fireapp.activities;

// A screen of the larger program, started for a result; no feature here.
public class CameraActivity extends BaseActivity {
}
