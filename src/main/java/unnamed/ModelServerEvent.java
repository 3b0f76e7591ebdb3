/*
 * Abstract base for model events: every instance reports the model server type, and the nested
 * Builder and Event classes are empty bases extending EventSource.BaseEvent.
 */
package unnamed;

abstract public class ModelServerEvent extends EventSource implements ModelEvent
{
    // Model events report the model server type
    @Override
    public ServerEvent.ServerType getServerType() { return ServerEvent.ServerType.kEventServerType_Model; }

    abstract static public class Builder extends EventSource.BaseEvent implements EventModel.Builder
    {
    }

    abstract static public class Event extends EventSource.BaseEvent
    {
    }
}
