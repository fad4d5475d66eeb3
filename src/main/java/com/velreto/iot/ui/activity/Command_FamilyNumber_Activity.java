package com.velreto.iot.ui.activity;

/** 亲情号码. Plain screen: the code only starts it by class (command extras, PhoneBookList). */
public class Command_FamilyNumber_Activity extends PlainActivity {
}
