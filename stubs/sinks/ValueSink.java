// Stand-in for Kotlin's FlowCollector.
package sinks;

public interface ValueSink {
    void emit(Object value);
}
