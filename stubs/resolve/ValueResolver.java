// Stand-in for the resolver of a ValueRequest.
package resolve;

import requests.ValueRequest;

public final class ValueResolver {
    public static int resolveValue(ValueRequest request) {
        return request.value;
    }
}
