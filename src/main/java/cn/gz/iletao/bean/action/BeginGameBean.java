package cn.gz.iletao.bean.action;

/**
 * Reply of starting a panorama treasure hunt: the game id and its time limit in seconds.
 */
public class BeginGameBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set.
         */
        private String gameId;
        /**
         * In seconds. A primitive, so it reads 0 when the reply omits it, which gives a game with
         * no time.
         */
        private int gameTime;

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public int getGameTime() {
            return gameTime;
        }

        public void setGameTime(int gameTime) {
            this.gameTime = gameTime;
        }
    }
}
