// Stand-in for CameraX's adapter from a result holder to a future's value function.
package adapters;

import kotlin.jvm.functions.Function1;

import holders.ResultHolder;

public final class ResultAdapter implements Function1 {
    public final ResultHolder holder;

    public ResultAdapter(ResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object value) {
        return holder.invoke(value);
    }
}
