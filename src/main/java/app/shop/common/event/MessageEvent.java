package app.shop.common.event;

/**
 * An EventBus event that carries a text, such as "exsit" or "ECJIAMAIN_FOUR".
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
