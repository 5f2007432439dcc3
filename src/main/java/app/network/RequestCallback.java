package app.network;

import ah.y_2;

/**
 * Declares no members of its own and only implements y_2.
 */
final class RequestCallback  implements y_2 {
}
