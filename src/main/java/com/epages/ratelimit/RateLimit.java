package com.epages.ratelimit;

import com.epages.commons.time.DateTimeAdapter;
import com.epages.commons.time.SystemTime;

import java.util.Objects;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.DateTime;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.TypeAlias;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Represents a remaining number of allowed requests and the timestamp when the limit will be reset.
 * 
 */
@Document(collection = "rate_limit")
@TypeAlias(RateLimit.TYPE_ALIAS)
public class RateLimit {

	protected static final String TYPE_ALIAS = "rate_limit";
	
	@Id
	private String id;
	
	/**
	 * Total number of calls
	 */
	private int limit;
	
	/**
	 * Number of calls remaining
	 */
	private int remaining;

	/**
	 * UTC Time when limit resets
	 */
	@Indexed
	private DateTime reset;
	
	/**
	 * TTL in Milis for the validity of this Object
	 */
	private long timeToLiveInMillis;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getRemaining() {
		return remaining;
	}

	@XmlJavaTypeAdapter(DateTimeAdapter.class)
	public DateTime getReset() {
		return reset;
	}

	/**
	 * @return True, iff {@link #reset} lies in the past.
	 */
	boolean isExpired() {
		// Strict comparison, so the window is still active at exactly the reset instant. Reset is
		// null until reset() runs.
		return SystemTime.asMillis() > reset.getMillis();
	}

	/**
	 * Consumes one item of {@link #remaining}.
	 */
	public void consume() {
		remaining--;
	}

	/**
	 * Sets {@link #remaining} to {@link #limit} and sets the new TimeToLive for the object.
	 */
	void reset() {
		// The window starts now: a TTL of 3600000 ms puts the next reset one hour ahead.
		reset = new DateTime(SystemTime.asMillis() + timeToLiveInMillis);
		remaining = limit;
	}

    public void setTimeToLiveInMillis(long timeToLiveInMillis) {
        this.timeToLiveInMillis = timeToLiveInMillis;
    }

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		
		if (!(obj instanceof RateLimit)) {
			return false;
		}
		
		RateLimit rateLimit = (RateLimit) obj;
		// Identity is the id alone. Without an id the hash is per instance, so set the id before
		// adding to hash collections.
		return Objects.equals(this.id, rateLimit.id);
	}
	
	@Override
	public int hashCode() {
		return id == null ? super.hashCode() : id.hashCode();
	}
	
	public boolean isLimitReached() {
		return remaining == 0;
	}
	
	public boolean isWarningThresholdReached(int warningThresholdPercentage) {
		// Exact match, so true for one remaining value only. Limit 100 at 80% is true at remaining
		// 20. Integer division makes limit 7 at 50% true at 4.
		return (limit - getWarningThreshold(warningThresholdPercentage)) == remaining;
	}
	
	private int getWarningThreshold(int warningThresholdPercentage) {
		return limit * warningThresholdPercentage / 100;
	}
}
