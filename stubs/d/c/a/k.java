// Stand-in for the runtime-permission library's result callback.
package d.c.a;

import java.util.List;

public interface k {
    void a(List<String> denied, boolean permanently);

    void b(List<String> granted, boolean all);
}
