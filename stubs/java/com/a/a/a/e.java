package com.a.a.a;

import java.util.List;

/**
 * Stands in for the obfuscated EspTouch smart-config task interface (Espressif IEsptouchTask), not
 * served: a() interrupts the task, a(count) runs it and returns the devices that answered.
 */
public interface e {

    void a();

    List<d_2> a(int expectTaskResultCount);
}
