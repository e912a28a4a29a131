// Stand-in for CameraX's function adapters: kind 10 adapts a function whose result is a future, kind 11 one whose result is a value; both call it.
package tasks;

import kotlin.jvm.functions.Function1;

public final class FunctionAdapter implements Function1 {
    public final Function1 function;
    public final int kind;

    public FunctionAdapter(Function1 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        return function.invoke(value);
    }
}
