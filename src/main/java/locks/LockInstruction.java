package locks;

/**
 * One page of the lock instructions.
 */
public class LockInstruction {
}
