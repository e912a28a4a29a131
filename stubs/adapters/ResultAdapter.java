// Stand-in for CameraX's adapter from a result holder to a future's value function.
package adapters;

import functions.UnaryFunction;

import holders.ResultHolder;

public final class ResultAdapter implements UnaryFunction {
    public final ResultHolder holder;

    public ResultAdapter(ResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object value) {
        return holder.invoke(value);
    }
}
