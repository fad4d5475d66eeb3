/*
 * Immutable event that carries only its type; receivers switch on getEventType, so a new kind of
 * call change needs a new enum constant.
 */
package com.velreto.iot.helper;

/**
 * 通话事件：通话服务的变化（来电、状态更新、挂断、未接、铃声结束）通过 EventBus 发给 App.onEvent。
 */
public class JCEvent {

    public enum EventType {
        CALL_ADD, CALL_UPDATE, CALL_REMOVE, CALL_MISSED, PLAY_SOUND_END
    }

    private final EventType eventType;

    public JCEvent(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }
}
