package android.support.v4.b;

class z extends af {
    final x a;

    z(x owner) {
        this.a = owner;
    }

    @Override
    public Object call() {
        this.a.o.set(true);
        android.os.Process.setThreadPriority(10);
        return x.access$000(this.a, this.a.a(this.b));
    }
}
