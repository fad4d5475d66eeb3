package com.velreto.iot.ui.activity;

/** SOS紧急号码. Plain screen: the code only starts it by class (command extras, SOSModelList). */
public class Command_SOSNumber_Activity extends PlainActivity {
}
