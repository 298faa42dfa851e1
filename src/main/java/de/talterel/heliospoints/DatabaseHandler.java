/*
 * Keeps one points balance per player UUID in a MySQL table, opening a connection from the SQL
 * client for each call and closing it through try-with-resources. bootstrap creates the table and
 * has to succeed before the other methods can find it. updatePoints falls back to insertPoints, so
 * a write works whether or not a row exists yet. getPoints reads a balance back and uses -1 to
 * mark a missing row.
 */
package de.talterel.heliospoints;

import de.talterel.sqlconnector.SQLClient;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DatabaseHandler {

    /**
     * Source of connections; each method asks it for a new one and closes it before returning.
     */
    private final SQLClient sqlClient;

    public DatabaseHandler(SQLClient sqlClient) {
        this.sqlClient = sqlClient;
    }

    /**
     * Returns false instead of throwing so the caller can choose another storage; IF NOT EXISTS
     * leaves an existing table and its rows untouched on later starts.
     */
    public boolean bootstrap() {
        try (Connection connection = this.sqlClient.getConnection()) {

            PreparedStatement preparedStatement = connection.prepareStatement(
                    "CREATE TABLE IF NOT EXISTS `heliospoints` " +
                            "(" + "`player_uuid` VARCHAR(40) NOT NULL PRIMARY KEY, "
                            + "`points` DOUBLE NOT NULL"
                            + ") ENGINE=InnoDB DEFAULT CHARSET=latin1;");

            preparedStatement.execute();
            preparedStatement.close();

        } catch (SQLException exception) {
            return false;
        }
        return true;
    }

    /**
     * An insert for a UUID that already has a row hits the primary key and ends in the logged
     * stack trace, not an exception, so callers that may meet an existing row go through
     * updatePoints.
     */
    public void insertPoints(String uuid, double points) {
        try (Connection connection = this.sqlClient.getConnection()) {
            PreparedStatement preparedStatement = connection
                    .prepareStatement("INSERT INTO `heliospoints` (`player_uuid`, `points`) VALUES (?,?);");
            preparedStatement.setString(1, uuid);
            preparedStatement.setDouble(2, points);

            preparedStatement.execute();
            preparedStatement.close();
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Changes the player's row; a UUID with no row matches nothing and gets one inserted.
     */
    public void updatePoints(String uuid, double points) {
        try (Connection connection = this.sqlClient.getConnection()) {
            PreparedStatement preparedStatement = connection
                    .prepareStatement("UPDATE `heliospoints` SET `points`=? WHERE `player_uuid`=?;");
            preparedStatement.setDouble(1, points);
            preparedStatement.setString(2, uuid);

            // executeUpdate returns the number of changed rows; zero means no row yet, and the
            // insert then runs on a second connection while this one is still open.
            if (preparedStatement.executeUpdate() == 0) this.insertPoints(uuid, points);
            preparedStatement.close();
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns -1 when no row exists. A failed query throws, so no caller takes it for a balance of 0.
     */
    public double getPoints(String uuid) {
        try (Connection connection = this.sqlClient.getConnection()) {
            PreparedStatement preparedStatement = connection
                    .prepareStatement("SELECT `points` FROM `heliospoints` WHERE `player_uuid`=?");
            preparedStatement.setString(1, uuid);
            ResultSet resultSet = preparedStatement.executeQuery();
            if (resultSet != null)  {
                if (resultSet.next()) {
                    return resultSet.getDouble("points");
                } else {
                    return -1D;
                }
            } else {
                return -1D;
            }

        } catch (SQLException exception) {
            // Wrapping the SQLException in an unchecked exception lets callers skip declaring it
            // while the failure still reaches them.
            throw new IllegalStateException(exception);
        }
    }

}
