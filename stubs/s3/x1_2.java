package s3;

/**
 * Stand-in for the Runnable that HandlerContext.invokeOnTimeout takes, which R8 narrowed to
 * kotlinx.coroutines.TimeoutCoroutine (private in kotlinx).
 */
public interface x1_2 extends Runnable {
}
