package com.velreto.iot.ui.activity;

/** 电话本. Plain screen: the code only starts it by class (command extras, PhoneBookList). */
public class Command_PhoneBookList_Activity extends PlainActivity {
}
