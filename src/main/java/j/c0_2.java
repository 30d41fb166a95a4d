package j;

/** Holds the sign-in data source in a. */
public final class c0_2 {
    public final Object a;

    public c0_2(Object a) {
        this.a = a;
    }
}
