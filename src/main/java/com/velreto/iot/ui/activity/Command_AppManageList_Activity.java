package com.velreto.iot.ui.activity;

/** 应用管理列表. Plain screen: the code only starts it by class (command extras, AppManageList). */
public class Command_AppManageList_Activity extends PlainActivity {
}
