package belvinor.openduet.communication;

/**
  RpcObject拡張用インタフェース
 */
public interface RpcResultHandler
{
	/**
	  処理完了ハンドラ
	*/
	public void rpcResult	(RpcObject rpc);
}
