package messaging

abstract class BaseMessage {
    abstract var type: String
}
