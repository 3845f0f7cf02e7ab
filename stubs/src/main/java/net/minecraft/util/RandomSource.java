// Stand-in for Minecraft's RandomSource: the host's random numbers, over java.util.Random.
package net.minecraft.util;

/**
 * Minecraft's RandomSource also has nextIntBetweenInclusive, triangle, consumeCount and
 * forkPositional, which this stub leaves out.
 */
public interface RandomSource {
	static RandomSource create() {
		return new Simple(new java.util.Random());
	}

	static RandomSource create(long seed) {
		return new Simple(new java.util.Random(seed));
	}

	RandomSource fork();

	void setSeed(long seed);

	int nextInt();

	int nextInt(int bound);

	default int nextInt(int min, int maxExclusive) {
		if (min >= maxExclusive)
			throw new IllegalArgumentException("bound - origin is non positive");
		return min + nextInt(maxExclusive - min);
	}

	long nextLong();

	boolean nextBoolean();

	float nextFloat();

	double nextDouble();

	double nextGaussian();

	final class Simple implements RandomSource {
		private final java.util.Random random;

		Simple(java.util.Random random) {
			this.random = random;
		}

		@Override
		public RandomSource fork() {
			return new Simple(new java.util.Random(random.nextLong()));
		}

		@Override
		public void setSeed(long seed) {
			random.setSeed(seed);
		}

		@Override
		public int nextInt() {
			return random.nextInt();
		}

		@Override
		public int nextInt(int bound) {
			return random.nextInt(bound);
		}

		@Override
		public long nextLong() {
			return random.nextLong();
		}

		@Override
		public boolean nextBoolean() {
			return random.nextBoolean();
		}

		@Override
		public float nextFloat() {
			return random.nextFloat();
		}

		@Override
		public double nextDouble() {
			return random.nextDouble();
		}

		@Override
		public double nextGaussian() {
			return random.nextGaussian();
		}
	}
}
