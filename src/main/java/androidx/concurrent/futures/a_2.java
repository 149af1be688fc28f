package androidx.concurrent.futures;

// A completer for a pending step; a() completes it
public final class a_2 {
    public boolean completed;

    public void a() {
        completed = true;
    }
}
