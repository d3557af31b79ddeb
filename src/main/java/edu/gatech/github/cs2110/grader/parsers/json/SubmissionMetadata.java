/*
 * Holds submission metadata that Gson reads from JSON keys assignment_id and created_at, returning
 * the timestamp as a ZonedDateTime.
 */
package edu.gatech.github.cs2110.grader.parsers.json;

import com.google.gson.annotations.SerializedName;

import java.time.ZonedDateTime;

public class SubmissionMetadata {

  @SerializedName("assignment_id")
  private int assignmentId;

  @SerializedName("created_at")
  private String createdAt;

  public SubmissionMetadata() {}

  public ZonedDateTime getCreatedAt() {
    // Parses on every call; text without a zone offset throws DateTimeParseException.
    return ZonedDateTime.parse(createdAt);
  }

  public int getAssignmentId() {
    return assignmentId;
  }
}
