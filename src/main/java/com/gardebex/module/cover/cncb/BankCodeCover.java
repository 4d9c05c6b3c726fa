/*
 * Maps an incoming bank code and branch name to a converted code and name. The mapping table comes
 * from the classpath file cover.cov, read once in the constructor, and rows are grouped by their
 * first column. coverBankCode picks the group by the code's first three characters and returns the
 * first row whose name fragment occurs in the given bank name.
 */
package com.gardebex.module.cover.cncb;

import com.gardebex.module.cover.BankCoverResult;
import com.gardebex.module.cover.Entity;
import com.gardebex.module.exception.BizException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BankCodeCover implements com.gardebex.module.cover.BankCodeCover{
	
	public BankCodeCover() {
		InputStream inputStream = BankCodeCover.class.getClassLoader().getResourceAsStream("com/gardebex/module/cover/cncb/cover.cov");
		BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
		try {
			String temp;
			while ((temp=in.readLine())!=null) {
				String[] temps = temp.split(",");
				// Each row is split on commas and needs at least three columns. Rows that share a
				// first column are appended in file order, and that order decides which fragment
				// wins a match.
				List<Entity> entitys = this.datas.get(temps[0]);
				if (entitys==null) {
					entitys = new ArrayList<Entity>();
				}
				entitys.add(new Entity(temps[2],temps[1]));
				this.datas.put(temps[0], entitys);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			inputStream.close();
		} catch (Exception e2) {
		}
	}
	/**
	 * Field initializers run before the constructor body whatever their place in the source, so
	 * datas already exists when the constructor fills it.
	 */
	private Map<String, List<Entity>> datas = new TreeMap<String, List<Entity>>();
	@Override
	public synchronized BankCoverResult coverBankCode(String commonBankCode,String bankName) throws BizException {
		
		// Only the three-character prefix selects the group, so "306100004505" looks up "306". A
		// code shorter than three characters throws StringIndexOutOfBoundsException here.
		String localBankCode = commonBankCode.substring(0, 3);
		List<Entity> entitys = this.datas.get(localBankCode);
		if (entitys!=null) {
			for (Entity entity : entitys) {
				// The fragment only has to appear somewhere in bankName, so a shorter fragment
				// listed earlier shadows a longer one listed later.
				if(bankName.indexOf(entity.getKey())>=0){
					BankCoverResult covResult = new BankCoverResult();
					covResult.setBankCode(entity.getValue());
					covResult.setBankName(entity.getKey());
					return covResult;
				}
			}
		}
		// Reached when no group exists for the prefix or no fragment in the group occurs in the
		// name.
		throw new BizException(new StringBuilder("银行编码[").append(commonBankCode).append("] 无法转换").toString());
	}

}
