package com.velreto.iot.ui.activity;

/** 奖励小红花. Plain screen: the code only starts it by class (common command extras). */
public class Command_RewardSafflower_Activity extends PlainActivity {
}
