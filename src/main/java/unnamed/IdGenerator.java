package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class IdGenerator {
  public final IdConfig config;
  public final AtomicLong nextId;
  public DeviceConnection listener;

  /**
   * The starting ID is a multiple of 10,000 from 0 to 655,350,000 (65535 × 10,000).
   */
  public IdGenerator(IdConfig config) {
    this.config = config;
    // Starts at a random multiple of 10000 taken from the low 16 bits of a random long.
    nextId = new AtomicLong((Randoms.random.nextLong() & 0xFFFFL) * 10_000L);
  }
}
