/*
 * Lets a coroutine builder run ParkedStore.ensureLoaded as one step. i makes a fresh copy for the
 * given continuation through j, runs its body and returns the unit value itself, ignoring what the
 * body returns.
 */
package app.dictation;

/**
 * Coroutine body that only calls ParkedStore.ensureLoaded and returns the unit value.
 */
public final class ReloadAction extends c3.i_2 implements i3.p_2 {
    public final ParkedStore store;

    public ReloadAction(ParkedStore parkedStore, a3.e_2 continuation) {
        super(2, continuation);
        this.store = parkedStore;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        ReloadAction reloadAction = (ReloadAction) j((kotlinx.coroutines.CoroutineScope) obj, (a3.e_2) obj2);
        kotlin.Unit unit = w2.h_2.a;
        reloadAction.m(unit);
        return unit;
    }

    @Override
    public final a3.e_2 j(Object obj, a3.e_2 continuation) {
        return new ReloadAction(this.store, continuation);
    }

    @Override
    public final Object m(Object obj) {
        androidx.emoji2.text.m_2.J1(obj);
        ParkedStore.ensureLoaded(this.store);
        return w2.h_2.a;
    }
}
